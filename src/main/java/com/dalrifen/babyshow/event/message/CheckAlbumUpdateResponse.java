/*
 * Holds a result code and an array of PhotoInfo messages as repeated field 2, with protobuf nano
 * encoding. clear sets photos to PhotoInfo's shared empty array rather than null, yet the size and
 * write loops still skip a null array and null elements. mergeFrom appends rather than replaces,
 * so parsing into an instance that already has photos keeps them.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Answer of CheckAlbumUpdate. */
public final class CheckAlbumUpdateResponse extends MessageNano {
    public int resultCode;
    public PhotoInfo[] photos;

    public CheckAlbumUpdateResponse() {
        clear();
    }

    public CheckAlbumUpdateResponse clear() {
        resultCode = 0;
        photos = PhotoInfo.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (resultCode != 0) len += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        if (photos != null) for (MessageNano e : photos) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (resultCode != 0) output.writeInt32(1, resultCode);
        if (photos != null) for (PhotoInfo e : photos) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    public CheckAlbumUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    resultCode = input.readInt32();
                    break;
                case 18: {
                    // Counts how many field-2 entries follow back to back, including the current
                    // one, and rewinds, so the array grows once per run; with 2 existing photos
                    // and 3 in a row, a is sized 5 and slots 2 to 4 are filled.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = photos == null ? 0 : photos.length;
                    PhotoInfo[] a = new PhotoInfo[i + n];
                    if (i != 0) System.arraycopy(photos, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new PhotoInfo();
                        input.readMessage(a[i]);
                        // Consumes the tag of the next element in the run; after the last element,
                        // the outer loop reads the following tag itself.
                        if (i < a.length - 1) input.readTag();
                    }
                    photos = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
