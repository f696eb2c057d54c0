/*
 * Holds a record of three id strings, a long id, a text string and a long time, with protobuf nano
 * encoding. The two long fields are int64 varints, so computeSerializedSize and writeTo call the
 * Int64 variants and mergeFrom reads them with readInt64; the int32 calls would lose values above
 * 2147483647. Empty strings and zeros are omitted on write, and clear resets all six fields plus
 * the cached size.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A comment on a photo. */
public final class BatchItemResult extends MessageNano {
    /**
     * A shared zero-length array, usable as an empty default for arrays of this message.
     */
    public static final BatchItemResult[] EMPTY_ARRAY = new BatchItemResult[0];

    public String albumRemoteId;
    public String openId;
    public String photoRemoteId;
    /**
     * A long so that ids beyond the int range survive; 0 is treated as unset and is never written.
     */
    public long commentRemoteId;
    public String content;
    public long timestamp;

    public BatchItemResult() {
        clear();
    }

    public BatchItemResult clear() {
        albumRemoteId = "";
        openId = "";
        photoRemoteId = "";
        commentRemoteId = 0;
        content = "";
        timestamp = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, albumRemoteId);
        if (!openId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, openId);
        if (!photoRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, photoRemoteId);
        // An int64 varint takes one byte per 7 bits, so a commentRemoteId of 300 costs 1 tag byte
        // plus 2 value bytes, 3 in all.
        if (commentRemoteId != 0) len += CodedOutputByteBufferNano.computeInt64Size(4, commentRemoteId);
        if (!content.equals("")) len += CodedOutputByteBufferNano.computeStringSize(5, content);
        if (timestamp != 0) len += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!albumRemoteId.equals("")) output.writeString(1, albumRemoteId);
        if (!openId.equals("")) output.writeString(2, openId);
        if (!photoRemoteId.equals("")) output.writeString(3, photoRemoteId);
        if (commentRemoteId != 0) output.writeInt64(4, commentRemoteId);
        if (!content.equals("")) output.writeString(5, content);
        if (timestamp != 0) output.writeInt64(6, timestamp);
        super.writeTo(output);
    }

    @Override
    public BatchItemResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    albumRemoteId = input.readString();
                    break;
                case 18:
                    openId = input.readString();
                    break;
                case 26:
                    photoRemoteId = input.readString();
                    break;
                // Tag 32 is field 4 as a varint, (4 << 3) | 0.
                case 32:
                    commentRemoteId = input.readInt64();
                    break;
                case 42:
                    content = input.readString();
                    break;
                // Tag 48 is field 6 as a varint; a later occurrence overwrites timestamp.
                case 48:
                    timestamp = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
