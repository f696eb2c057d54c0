/*
 * Holds an optional RequestHeader, an album id string and two int paging values, and converts them
 * to and from protobuf nano bytes. A null header is simply left out of the output. The int fields
 * are written only when nonzero, so sending page 0 and leaving page unset produce identical bytes.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the CheckAlbumUpdate call: photos older than page (a time, 0 = now). */
public final class CheckAlbumUpdateRequest extends MessageNano {
    public RequestHeader header;
    public String albumRemoteId;
    public int page;
    /**
     * Field 4; a pageSize of 20 is written as 1 tag byte plus 1 value byte, 2 bytes in all.
     */
    public int pageSize;

    public CheckAlbumUpdateRequest() {
        clear();
    }

    public CheckAlbumUpdateRequest clear() {
        header = null;
        albumRemoteId = "";
        page = 0;
        pageSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        if (page != 0) len += CodedOutputByteBufferNano.computeInt32Size(3, page);
        if (pageSize != 0) len += CodedOutputByteBufferNano.computeInt32Size(4, pageSize);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (page != 0) output.writeInt32(3, page);
        if (pageSize != 0) output.writeInt32(4, pageSize);
        super.writeTo(output);
    }

    @Override
    public CheckAlbumUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; an existing header is merged into, not
                // replaced.
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    albumRemoteId = input.readString();
                    break;
                // Tags 24 and 32 are fields 3 and 4 as varints, (3 << 3) | 0 and (4 << 3) | 0.
                case 24:
                    page = input.readInt32();
                    break;
                case 32:
                    pageSize = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
