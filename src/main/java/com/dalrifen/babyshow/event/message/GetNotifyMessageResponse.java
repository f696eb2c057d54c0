/*
 * Holds a result code and a list of notification payloads and moves them to and from the protobuf
 * wire format. writeTo emits fields in number order after the same checks computeSerializedSize
 * makes, and mergeFrom appends each run of notifications onto the current array.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of GetNotifyMessage. */
public final class GetNotifyMessageResponse extends MessageNano {
    public int code;
    /**
     * Reset to the shared empty array; may hold null slots, which are never written.
     */
    public NotificationPayload[] notifications;

    public GetNotifyMessageResponse() {
        clear();
    }

    public GetNotifyMessageResponse clear() {
        code = 0;
        notifications = NotificationPayload.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (code != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, code);
        // Sums one length-prefixed frame per non-null notification under field 2.
        if (notifications != null) for (MessageNano e : notifications) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) output.writeInt32(1, code);
        if (notifications != null) for (NotificationPayload e : notifications) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    public GetNotifyMessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
                    break;
                case 18: {
                    // Sizes the new array from the run of consecutive tag-18 entries; e.g. 1
                    // stored notification plus a run of 2 gives 3, with the stored one copied to
                    // slot 0.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = notifications == null ? 0 : notifications.length;
                    NotificationPayload[] a = new NotificationPayload[i + n];
                    if (i != 0) System.arraycopy(notifications, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new NotificationPayload();
                        input.readMessage(a[i]);
                        // The tags between elements are known to be 18, so they are read and
                        // dropped.
                        if (i < a.length - 1) input.readTag();
                    }
                    notifications = a;
                    break;
                }
                default:
                    // Returns when the library reports a closing tag; other unknown fields are
                    // skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
