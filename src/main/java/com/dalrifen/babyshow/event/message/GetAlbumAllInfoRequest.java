/*
 * Carries a request header, an album's remote id and an int32 time as protobuf fields 1, 2 and 3.
 * The size and write methods both omit a null header, an empty id and a zero time, and must keep
 * the same tests. Parsing reads tags 10, 18 and 24 and leaves any field that does not appear at
 * its cleared value.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the GetAlbumAllInfo call. */
public final class GetAlbumAllInfoRequest extends MessageNano {
    public RequestHeader header;
    /**
     * Must not be null, because sizing and writing call equals on it.
     */
    public String albumRemoteId;
    public int time;

    public GetAlbumAllInfoRequest() {
        clear();
    }

    public GetAlbumAllInfoRequest clear() {
        header = null;
        albumRemoteId = "";
        time = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        // Field 3 adds one tag byte plus the varint of time; for example, time 100 adds 2 bytes.
        if (time != 0) len += CodedOutputByteBufferNano.computeInt32Size(3, time);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (time != 0) output.writeInt32(3, time);
        super.writeTo(output);
    }

    @Override
    public GetAlbumAllInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Created only when absent. Otherwise the parsed header is merged into the
                    // existing one.
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    albumRemoteId = input.readString();
                    break;
                case 24:
                    time = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
