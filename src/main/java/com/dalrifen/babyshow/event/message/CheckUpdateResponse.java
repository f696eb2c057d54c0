/*
 * Holds an int type and three strings, title, message and downloadUrl, as fields 1 to 4 of a
 * protobuf nano message. Empty strings and a zero type are left out on write. mergeFrom restores
 * each field by tag and skips unknown ones, so a reply without a given field decodes to the
 * default set by clear.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of CheckSoftUpdate; an empty downloadUrl means no newer version. type 1 optional, 2 forced. */
public final class CheckUpdateResponse extends MessageNano {
    public int type;
    public String title;
    public String message;
    public String downloadUrl;

    public CheckUpdateResponse() {
        clear();
    }

    public CheckUpdateResponse clear() {
        type = 0;
        title = "";
        message = "";
        // Defaults to ""; the size and write methods call equals on it, so assigning null would
        // throw NullPointerException there.
        downloadUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (type != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (!title.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, title);
        if (!message.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, message);
        // A 100-byte URL adds 1 tag byte, 1 length byte (100 is below 128) and 100 data bytes, 102
        // in all.
        if (!downloadUrl.equals("")) len += CodedOutputByteBufferNano.computeStringSize(4, downloadUrl);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) output.writeInt32(1, type);
        if (!title.equals("")) output.writeString(2, title);
        if (!message.equals("")) output.writeString(3, message);
        if (!downloadUrl.equals("")) output.writeString(4, downloadUrl);
        super.writeTo(output);
    }

    @Override
    public CheckUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; if type appears twice, the later value wins.
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    title = input.readString();
                    break;
                case 26:
                    message = input.readString();
                    break;
                // Tag 34 is field 4, length-delimited, (4 << 3) | 2.
                case 34:
                    downloadUrl = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
