/*
 * Stores Clojure keywords as Titan attributes by Java-serializing each one into bytes and handing
 * those bytes to Titan's byte-array serializer; read takes the bytes back from that serializer and
 * deserializes them, so the two methods must stay symmetric.
 */
package hamburg.cypp;

import clojure.lang.Keyword;

import com.thinkaurelius.titan.core.attribute.AttributeSerializer;
import com.thinkaurelius.titan.diskstorage.ScanBuffer;
import com.thinkaurelius.titan.diskstorage.WriteBuffer;
import com.thinkaurelius.titan.graphdb.database.serialize.attribute.ByteArraySerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeywordSerializer implements AttributeSerializer<Keyword> {
    private ByteArraySerializer serializer = new ByteArraySerializer();

    @Override
    public Keyword read(ScanBuffer buffer) {
        Keyword ret=null;
        byte[] b = this.serializer.read(buffer);
        try (ByteArrayInputStream bais = new ByteArrayInputStream(b);
             ObjectInputStream ois = new ObjectInputStream(bais)) {
            // On any failure, including a stream holding something other than a keyword, the stack
            // trace is printed and null is returned.
            ret = (Keyword) ois.readObject();
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void write(WriteBuffer buffer, Keyword value) {
        try(ByteArrayOutputStream baos = new ByteArrayOutputStream()){
            try(ObjectOutputStream oos = new ObjectOutputStream(baos)) {
                oos.writeObject(value);
                this.serializer.write(buffer, baos.toByteArray());
            }
        }catch(Exception e){
            // If serialization throws before the byte-array write, the exception is printed and
            // nothing is added to the buffer.
            e.printStackTrace();
        }
    }
}
