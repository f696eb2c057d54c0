package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of ModifyPhotoInfo. */
public final class ModifyPhotoInfoResponse extends MessageNano {
    public int resultCode;
    /**
     * Null unless the reply carried field 2.
     */
    public PhotoInfo photoInfo;

    public ModifyPhotoInfoResponse() {
        clear();
    }

    public ModifyPhotoInfoResponse clear() {
        resultCode = 0;
        photoInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // A zero code adds no bytes; a code of 1 adds two, one tag byte and one varint byte.
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (photoInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, photoInfo);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        // Skipped when null, matching the check in the sizing pass.
        if (photoInfo != null) output.writeMessage(2, photoInfo);
        super.writeTo(output);
    }

    @Override
    public ModifyPhotoInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18:
                    // Created on first sight; a repeated field 2 merges into it.
                    if (photoInfo == null) photoInfo = new PhotoInfo();
                    input.readMessage(photoInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
