/*
 * Builds and prints a bare map schema, then a struct schema named Jsonb with one map field, and
 * stores an empty HashMap in that field.
 */
import java.util.HashMap;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;

public class Prova {
    public static void main(String... args) throws Exception {
        Schema sch = new SchemaBuilder(Schema.Type.MAP).build();
        System.out.println(sch);
        Schema structSchema = new SchemaBuilder(Schema.Type.STRUCT).field("a field", new SchemaBuilder(Schema.Type.MAP).build()).name("Jsonb").build();
        Struct struct = new Struct(structSchema);
        // Struct.put checks the value against the field's map schema, so a non-Map value would
        // throw here.
        struct.put("a field", new HashMap<>());
    }
}
