/*
 * Nano protobuf message naming the caller of a request: account type (field 1), user id (field 2),
 * auth key (field 3) and client type (field 4). Each field is written only when it differs from
 * its default of 0 or the empty string, so a fresh header serializes to no bytes.
 * computeSerializedSize mirrors those tests to keep the cached length in step with writeTo.
 * mergeFrom overwrites each field it meets, so a repeated tag keeps the last value.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Who sends a call: account type, user id and auth key, client type. */
public final class RequestHeader extends MessageNano {
    public int accountType;
    public String userId;
    public String authKey;
    public int clientType;

    public RequestHeader() {
        clear();
    }

    public RequestHeader clear() {
        accountType = 0;
        userId = "";
        authKey = "";
        clientType = 0;
        // -1 forces the size to be recomputed after clearing.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (accountType != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, accountType);
        if (!userId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, userId);
        if (!authKey.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, authKey);
        if (clientType != 0) len += CodedOutputByteBufferNano.computeInt32Size(4, clientType);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (accountType != 0) output.writeInt32(1, accountType);
        if (!userId.equals("")) output.writeString(2, userId);
        if (!authKey.equals("")) output.writeString(3, authKey);
        if (clientType != 0) output.writeInt32(4, clientType);
        super.writeTo(output);
    }

    @Override
    public RequestHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag packs the field number with the wire type as (field << 3) | type. Tags 8
            // and 32 are varints for fields 1 and 4, 18 and 26 are length-delimited strings for
            // fields 2 and 3, and 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    accountType = input.readInt32();
                    break;
                case 18:
                    userId = input.readString();
                    break;
                case 26:
                    authKey = input.readString();
                    break;
                case 32:
                    clientType = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
