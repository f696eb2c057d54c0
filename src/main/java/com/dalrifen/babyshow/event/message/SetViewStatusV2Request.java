/*
 * Nano protobuf message with a request header (field 1), an album remote id (field 2) and repeated
 * FaverRequestItem messages (field 3). writeTo and computeSerializedSize skip the same values: a
 * null header, an empty id and null array slots. This keeps the cached size true. mergeFrom
 * creates a missing header when it first meets one and appends each run of items to the array
 * already held.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the SetViewStatusV2 call (likes). */
public final class SetViewStatusV2Request extends MessageNano {
    public RequestHeader header;
    public String albumRemoteId;
    public FaverRequestItem[] items;

    public SetViewStatusV2Request() {
        clear();
    }

    public SetViewStatusV2Request clear() {
        header = null;
        albumRemoteId = "";
        // The empty shared array leaves items non-null after clear, so the append starts at length
        // 0.
        items = FaverRequestItem.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (!albumRemoteId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, albumRemoteId);
        if (items != null) for (MessageNano e : items) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(3, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!albumRemoteId.equals("")) output.writeString(2, albumRemoteId);
        if (items != null) for (FaverRequestItem e : items) if (e != null) output.writeMessage(3, e);
        super.writeTo(output);
    }

    @Override
    public SetViewStatusV2Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    albumRemoteId = input.readString();
                    break;
                case 26: {
                    // Counts consecutive tag-26 entries without consuming them. With 1 item held
                    // and 4 following, a has 5 slots and indices 1 to 4 are parsed.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = items == null ? 0 : items.length;
                    FaverRequestItem[] a = new FaverRequestItem[i + n];
                    if (i != 0) System.arraycopy(items, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new FaverRequestItem();
                        input.readMessage(a[i]);
                        // Skips the known tag between entries. After the last entry, the outer
                        // loop reads the next tag, which may be another field or 0.
                        if (i < a.length - 1) input.readTag();
                    }
                    items = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
