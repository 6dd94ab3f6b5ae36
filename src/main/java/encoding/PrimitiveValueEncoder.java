/*
 * A Firebase ValueEncoder that adds the incoming value directly to the ValueEncoderContext,
 * casting it to the Java type chosen by the constructor's code.
 */
package encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int type;

    /**
     * The code is fixed at construction, so one instance always encodes the same kind of value.
     */
    public PrimitiveValueEncoder(int i) {
        this.type = i;
    }

    // Type 0 encodes strings, any other type encodes booleans.
    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.type) {
            case 0: {
                // A value of the wrong class throws ClassCastException before anything is written
                // to the context.
                String s = (String) value;
                ValueEncoderContext valueContext = (ValueEncoderContext) context;
                UnknownTypeEncoder fallback = JsonDataEncoderBuilder.e;
                valueContext.add(s);
                return;
            }
            default: {
                // Booleans take the same path as strings, differing only in the cast and the add
                // overload chosen.
                Boolean b = (Boolean) value;
                ValueEncoderContext valueContext = (ValueEncoderContext) context;
                UnknownTypeEncoder fallback = JsonDataEncoderBuilder.e;
                valueContext.add(b);
                return;
            }
        }
    }
}
