/*
 * Serializes a request made of a user id string, an int32 refresh time and an app version string,
 * and parses it back. Fields at their default, an empty string or zero, are left out of the
 * output, so the size and write methods check the same conditions in the same order.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the GetAlbumUpdateInfoV2 call; it carries no header. */
public final class GetAlbumUpdateInfoV2Request extends MessageNano {
    public String userId;
    public int lastRefreshTime;
    public String appVersion;

    public GetAlbumUpdateInfoV2Request() {
        clear();
    }

    public GetAlbumUpdateInfoV2Request clear() {
        // Strings start as empty rather than null, which the equals("") checks below depend on.
        userId = "";
        lastRefreshTime = 0;
        appVersion = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // Adds the tag byte, a varint length and the UTF-8 bytes of field 1.
        if (!userId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, userId);
        if (lastRefreshTime != 0) len += CodedOutputByteBufferNano.computeInt32Size(2, lastRefreshTime);
        if (!appVersion.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, appVersion);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!userId.equals("")) output.writeString(1, userId);
        // Fields are written in number order, matching the sizing pass.
        if (lastRefreshTime != 0) output.writeInt32(2, lastRefreshTime);
        if (!appVersion.equals("")) output.writeString(3, appVersion);
        super.writeTo(output);
    }

    @Override
    public GetAlbumUpdateInfoV2Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 16 and 26 are fields 1, 2 and 3 with wire types 2, 0 and 2; a repeated
                // field overwrites the earlier value.
                case 10:
                    userId = input.readString();
                    break;
                case 16:
                    lastRefreshTime = input.readInt32();
                    break;
                case 26:
                    appVersion = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
