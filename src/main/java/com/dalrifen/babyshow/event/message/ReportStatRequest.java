/*
 * Nano protobuf message with a client id string (field 1) and repeated ReportRequest messages
 * (field 2). Output skips an empty id and null array slots, and the size computation makes the
 * same choices so the two agree. mergeFrom appends each run of reports to the existing array
 * rather than replacing it.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the ReportStat call; it carries no header. */
public final class ReportStatRequest extends MessageNano {
    public String clientId;
    public ReportRequest[] reports;

    public ReportStatRequest() {
        clear();
    }

    public ReportStatRequest clear() {
        clientId = "";
        // The shared empty array is used instead of null, so the loops and the append in mergeFrom
        // start from length 0.
        reports = ReportRequest.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (!clientId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, clientId);
        if (reports != null) for (MessageNano e : reports) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!clientId.equals("")) output.writeString(1, clientId);
        if (reports != null) for (ReportRequest e : reports) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    public ReportStatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    clientId = input.readString();
                    break;
                case 18: {
                    // Counts how many field-2 entries follow in a row, then rewinds, so the array
                    // is sized once. With 2 reports held and 3 consecutive new ones, a gets 5
                    // slots and slots 2 to 4 are parsed.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = reports == null ? 0 : reports.length;
                    ReportRequest[] a = new ReportRequest[i + n];
                    if (i != 0) System.arraycopy(reports, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new ReportRequest();
                        input.readMessage(a[i]);
                        // The tag between consecutive entries is already known to be 18 and is
                        // consumed here. After the last entry the tag is left for the outer
                        // readTag.
                        if (i < a.length - 1) input.readTag();
                    }
                    reports = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
