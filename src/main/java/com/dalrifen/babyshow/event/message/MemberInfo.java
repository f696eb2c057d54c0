/*
 * Wraps one nested user message as field 1 and converts it to and from protobuf bytes. The shared
 * empty array gives repeated fields of this type a non-null default without a new allocation each
 * time.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One member of an album. */
public final class MemberInfo extends MessageNano {
    /**
     * Being zero-length, it has no slots to modify, so one instance can serve every caller.
     */
    public static final MemberInfo[] EMPTY_ARRAY = new MemberInfo[0];

    public FriendInfo user;

    public MemberInfo() {
        clear();
    }

    public MemberInfo clear() {
        // Null means the user field is absent, and it is then not written.
        user = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (user != null) len += CodedOutputByteBufferNano.computeMessageSize(1, user);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null) output.writeMessage(1, user);
        super.writeTo(output);
    }

    @Override
    public MemberInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Built on first sight; later field-1 entries merge into the same object.
                    if (user == null) user = new FriendInfo();
                    input.readMessage(user);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
