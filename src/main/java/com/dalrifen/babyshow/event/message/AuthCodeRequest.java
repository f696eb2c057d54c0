/*
 * Builds a request from an optional RequestHeader and two strings, and encodes or decodes it as
 * protobuf nano. clear must run before use, which the constructor does, because the size and write
 * methods call equals on the strings and would throw on null. An empty string counts as absent and
 * is not written.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the AuthCode call (sign-in). */
public final class AuthCodeRequest extends MessageNano {
    public RequestHeader header;
    public String deviceId;
    public String pushToken;

    public AuthCodeRequest() {
        clear();
    }

    public AuthCodeRequest clear() {
        header = null;
        deviceId = "";
        pushToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        // computeStringSize counts the tag, a length varint and the UTF-8 bytes, so a 3-character
        // ASCII deviceId adds 1 + 1 + 3 = 5 bytes.
        if (!deviceId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
        if (!pushToken.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, pushToken);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (!deviceId.equals("")) output.writeString(2, deviceId);
        if (!pushToken.equals("")) output.writeString(3, pushToken);
        super.writeTo(output);
    }

    @Override
    public AuthCodeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited, (1 << 3) | 2; the header is created only
                // when absent, so repeated copies merge into one object.
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18:
                    deviceId = input.readString();
                    break;
                case 26:
                    pushToken = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
