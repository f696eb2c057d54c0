/*
 * Encodes one event as a type, a time and free text in protobuf fields 1 to 3, with the nano
 * clear, size, write and merge methods; zero ints and the empty string are not sent.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One statistics event. */
public final class ReportRequest extends MessageNano {
    /**
     * Shared empty array for code that holds repeated ReportRequest fields.
     */
    public static final ReportRequest[] EMPTY_ARRAY = new ReportRequest[0];

    public int type;
    /**
     * time is a 32-bit int, so it holds values only up to 2147483647.
     */
    public int time;
    public String extra;

    public ReportRequest() {
        clear();
    }

    public ReportRequest clear() {
        type = 0;
        time = 0;
        extra = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (type != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, type);
        // A time of 0 is left out, so the receiver cannot tell a zero time from a missing one.
        if (time != 0) len += CodedOutputByteBufferNano.computeInt32Size(2, time);
        if (!extra.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, extra);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) output.writeInt32(1, type);
        if (time != 0) output.writeInt32(2, time);
        if (!extra.equals("")) output.writeString(3, extra);
        super.writeTo(output);
    }

    @Override
    public ReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                // 16 = 2 << 3 | 0, which is field 2 as a varint; 26 below is field 3,
                // length-delimited.
                case 16:
                    time = input.readInt32();
                    break;
                case 26:
                    extra = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
