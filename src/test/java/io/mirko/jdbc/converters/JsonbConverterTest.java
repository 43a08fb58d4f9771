/*
 * Tests JsonbConverter in both directions. JSON bytes become a Struct whose schema is named Jsonb,
 * with the parsed value under the configured field. Writing a Struct back emits only that field's
 * value as JSON. One shared converter is reconfigured through configure before each scenario, so a
 * new field name takes effect on the next call.
 */
package io.mirko.jdbc.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;
import org.junit.Test;

public class JsonbConverterTest {

    private final JsonbConverter converter = new JsonbConverter();

    private void configure(String field) {
        Map<String, String> configs = new HashMap<>();
        configs.put("field_name", field);
        configs.put("schemas.enable", "false");
        converter.configure(configs, false);
    }

    private String fromConnectData(Schema schema, Object value) {
        return new String(converter.fromConnectData("t", schema, value), StandardCharsets.UTF_8);
    }

    @Test
    public void toConnectDataWrapsJsonInTheConfiguredField() {
        configure("doc");
        SchemaAndValue result = converter.toConnectData("t", "{}".getBytes(StandardCharsets.UTF_8));
        assertEquals("Jsonb", result.schema().name());
        assertEquals(Collections.emptyMap(), ((Struct) result.value()).get("doc"));

        // The same instance is reconfigured here, so the parsed map must now land under body
        // instead of doc.
        configure("body");
        result = converter.toConnectData("t", "{}".getBytes(StandardCharsets.UTF_8));
        assertEquals(Collections.emptyMap(), ((Struct) result.value()).get("body"));

        // Null input bytes must give SchemaAndValue.NULL, not an exception or an empty Struct.
        assertEquals(SchemaAndValue.NULL, converter.toConnectData("t", null));
    }

    @Test
    public void fromConnectDataWritesOnlyTheFieldValue() {
        configure("doc");
        SchemaAndValue result = converter.toConnectData("t", "{}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{}", fromConnectData(result.schema(), result.value()));

        // A hand-built struct shows that only the named field is written, so "hello" comes out as
        // the quoted JSON string.
        Schema schema = SchemaBuilder.struct().field("doc", Schema.STRING_SCHEMA).build();
        assertEquals("\"hello\"", fromConnectData(schema, new Struct(schema).put("doc", "hello")));

        // With a null schema and a null value, the expected output is null bytes.
        assertNull(converter.fromConnectData("t", null, null));
    }
}
