/*
 * Wraps Kafka's JsonConverter so that JSON records enter Connect as a Jsonb struct holding the
 * parsed value under one configurable field, and leave by serializing only that field's content,
 * schemaless. configure must run first: it passes the same settings to the inner converter, reads
 * the field name from field_name and builds the shared struct schema that toConnectData reuses.
 */
package io.mirko.jdbc.converters;

import java.util.Map;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.json.JsonConverter;
import org.apache.kafka.connect.storage.Converter;

public class JsonbConverter implements Converter {

    private final JsonConverter jsonConverter = new JsonConverter();
    /**
     * Volatile because configure writes these while the conversion methods may read them from
     * other threads.
     */
    private volatile String field;
    private volatile Schema schema;

    @Override
    public void configure(final Map<String, ?> configs, final boolean isKey) {
        jsonConverter.configure(configs, isKey);
        System.out.println("JsonbConverter Configs: " + configs);
        this.field = (String) configs.get("field_name");
        System.out.println("*********************************** set field " + field);
        this.schema = new SchemaBuilder(Schema.Type.STRUCT).field(field, new SchemaBuilder(Schema.Type.MAP).build()).name("Jsonb").build();
    }

    @Override
    public byte[] fromConnectData(final String topic, final Schema schema, final Object o){
        Struct struct = (Struct) o;
        // The outer value must be null (written as a null payload) or a Struct holding the configured
        // field, since anything else fails the cast.
        return jsonConverter.fromConnectData(topic , null, struct == null ? null : struct.get(field));
    }

    @Override
    public SchemaAndValue toConnectData(final String topic, final byte[] bytes) {
        Struct struct = new Struct(schema);
        System.out.println("*********************************** put in " + field);
        final Object value = jsonConverter.toConnectData(topic, bytes).value();
        // A null payload yields SchemaAndValue.NULL instead of a struct with an empty field.
        if (value == null) return SchemaAndValue.NULL;
        System.out.println("*********************************** put value " + value +", " + value.getClass());
        // The parsed value must be a Map to pass the map schema check; a JSON array or scalar
        // makes put throw.
        struct.put(field, value);
        System.out.println("DINO! RETURNING schema " + schema);
        return new SchemaAndValue(schema, struct);
    }
}
