/*
 * Nano protobuf message sent with a request header (field 1), an album remote id (field 2) and an
 * int32 status (field 3). A null header and default scalar values are left out of both the size
 * and the output. On parsing, the header is created the first time it is seen, and later header
 * entries merge into that same object.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the SendAlbumUpdate call: tells the other members of new photos. */
public final class SendAlbumUpdateRequest extends MessageNano {
    public RequestHeader header;
    public String albumRemoteId;
    public int status;

    public SendAlbumUpdateRequest() {
        clear();
    }

    public SendAlbumUpdateRequest clear() {
        // Null rather than an empty header, so no field 1 is written unless a caller sets one.
        header = null;
        albumRemoteId = "";
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        if (status != 0) len += CodedOutputByteBufferNano.computeInt32Size(3, status);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (status != 0) output.writeInt32(3, status);
        super.writeTo(output);
    }

    @Override
    public SendAlbumUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Because the existing header is reused, a second field-1 entry merges its set
                    // fields into the first instead of replacing it.
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    albumRemoteId = input.readString();
                    break;
                // Tag 24 is (3 << 3) | 0, which is field 3 as a varint.
                case 24:
                    status = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
