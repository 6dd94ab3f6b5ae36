package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

// Fallback encoder that rejects every type without a registered encoder.
public final class UnknownTypeEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException here instead of EncodingException.
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
