/*
 * Wraps a single optional header message for the protobuf wire; with a null header the encoded
 * form is empty.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the GetWeChatInfoList call. */
public final class GetWeChatInfoListRequest extends MessageNano {
    /**
     * The only field: number 1, length-delimited.
     */
    public RequestHeader header;

    public GetWeChatInfoListRequest() {
        clear();
    }

    public GetWeChatInfoListRequest clear() {
        header = null;
        // writeMessage takes the length prefix from the cached size, so leaving a stale value here
        // could write a wrong prefix.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        super.writeTo(output);
    }

    @Override
    public GetWeChatInfoListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2).
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
