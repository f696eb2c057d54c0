/*
 * Encodes and decodes a request of an optional header and an optional photo message, fields 1 and
 * 2, both length-delimited. Null fields are skipped when sizing and writing, and each is created
 * lazily during decoding.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the ModifyPhotoInfo call. */
public final class ModifyPhotoInfoRequest extends MessageNano {
    public RequestHeader header;
    public PhotoInfo photoInfo;

    public ModifyPhotoInfoRequest() {
        clear();
    }

    public ModifyPhotoInfoRequest clear() {
        header = null;
        photoInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        // Sizing must mirror writeTo exactly, since a parent uses this total as the length prefix.
        if (photoInfo != null) len += CodedOutputByteBufferNano.computeMessageSize(2, photoInfo);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        // Written after the header to keep field-number order; decoding accepts either order.
        if (photoInfo != null) output.writeMessage(2, photoInfo);
        super.writeTo(output);
    }

    @Override
    public ModifyPhotoInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    // A repeated field 2 merges into the existing photo rather than replacing it.
                    if (photoInfo == null) photoInfo = new PhotoInfo();
                    input.readMessage(photoInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
