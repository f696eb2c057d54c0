/*
 * Encodes one item as protobuf field 1 (the string itemId) and field 2 (the int32 width), leaving
 * out each field when it holds its default. mergeFrom fills them back in from tags 10 and 16.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A like of a photo: itemId is the photo id, width 1 liked, 0 not. */
public final class FaverRequestItem extends MessageNano {
    /**
     * A shared empty array that holders of repeated FaverRequestItem fields can use as their
     * default.
     */
    public static final FaverRequestItem[] EMPTY_ARRAY = new FaverRequestItem[0];

    public String itemId;
    /**
     * Since 0 is not written, sending 0 and sending nothing look the same to a reader.
     */
    public int width;

    public FaverRequestItem() {
        clear();
    }

    public FaverRequestItem clear() {
        itemId = "";
        width = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // itemId must not be null. For example, an id of 4 ASCII characters costs 6 bytes: tag,
        // length and 4 bytes of content.
        if (!itemId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, itemId);
        if (width != 0) len += CodedOutputByteBufferNano.computeInt32Size(2, width);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!itemId.equals("")) output.writeString(1, itemId);
        if (width != 0) output.writeInt32(2, width);
        super.writeTo(output);
    }

    @Override
    public FaverRequestItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    itemId = input.readString();
                    break;
                case 16:
                    width = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped, and an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
