/*
 * Checks a serializer for Clojure keywords in two ways: a round trip through an in-memory Titan
 * graph, and a direct read of bytes written by Titan's byte-array serializer, which must yield
 * null.
 */
package hamburg.cypp;

import clojure.lang.Keyword;

import com.thinkaurelius.titan.core.TitanFactory;
import com.thinkaurelius.titan.core.TitanGraph;
import com.thinkaurelius.titan.core.TitanTransaction;
import com.thinkaurelius.titan.core.TitanVertex;
import com.thinkaurelius.titan.diskstorage.util.WriteByteBuffer;
import com.thinkaurelius.titan.graphdb.database.serialize.attribute.ByteArraySerializer;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class KeywordSerializerTest {

    @Test
    public void titanGraphStoresAndReturnsInternedKeyword() {
        // Registering Keyword with KeywordSerializer as a custom attribute lets the graph store
        // keyword property values.
        TitanGraph graph = TitanFactory.build()
                .set("storage.backend", "inmemory")
                .set("graph.timestamps", "NANO")
                .set("attributes.custom.attribute1.attribute-class", "clojure.lang.Keyword")
                .set("attributes.custom.attribute1.serializer-class", "hamburg.cypp.KeywordSerializer")
                .open();
        try {
            Keyword keyword = Keyword.intern("user", "alice");
            TitanTransaction tx = graph.newTransaction();
            TitanVertex vertex = tx.addVertex();
            vertex.property("role", keyword);
            tx.commit();

            // A fresh transaction makes the vertex be reloaded rather than taken from the
            // committing one.
            tx = graph.newTransaction();
            // assertSame demands the very interned instance, so the read must return the canonical
            // keyword, not an equal copy.
            assertSame(keyword, tx.getVertex(vertex.longId()).value("role"));
            tx.rollback();
        } finally {
            graph.close();
        }
    }

    @Test
    public void bytesHoldingNoKeywordReadAsNull() {
        WriteByteBuffer buffer = new WriteByteBuffer();
        new ByteArraySerializer().write(buffer, new byte[]{1, 2, 3});
        // The byte array's serialized form is handed straight to read.
        assertNull(new KeywordSerializer().read(buffer.getStaticBuffer().asReadBuffer()));
    }
}
