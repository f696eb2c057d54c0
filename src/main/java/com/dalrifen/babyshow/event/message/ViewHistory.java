/*
 * Nano protobuf message recording one view of a photo: album id, open id and photo id strings
 * (fields 1 to 3), and view time, favorite and favorite time as int32 values (fields 4 to 6).
 * Fields equal to their defaults are omitted on output and come back as defaults on input, since
 * the constructor runs clear first. computeSerializedSize and writeTo apply identical tests in the
 * same field order.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A user's view and like of a photo. */
public final class ViewHistory extends MessageNano {
    /**
     * A zero-length array shared by every caller that needs an empty ViewHistory[]; having no
     * slots, it holds no state.
     */
    public static final ViewHistory[] EMPTY_ARRAY = new ViewHistory[0];

    public String albumId;
    public String openId;
    public String photoId;
    public int viewTime;
    public int favorite;
    public int favoriteTime;

    public ViewHistory() {
        clear();
    }

    public ViewHistory clear() {
        albumId = "";
        openId = "";
        photoId = "";
        viewTime = 0;
        favorite = 0;
        favoriteTime = 0;
        // -1 marks the size cache as stale.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (!albumId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(1, albumId);
        if (!openId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(2, openId);
        if (!photoId.equals("")) len += CodedOutputByteBufferNano.computeStringSize(3, photoId);
        if (viewTime != 0) len += CodedOutputByteBufferNano.computeInt32Size(4, viewTime);
        if (favorite != 0) len += CodedOutputByteBufferNano.computeInt32Size(5, favorite);
        if (favoriteTime != 0) len += CodedOutputByteBufferNano.computeInt32Size(6, favoriteTime);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!albumId.equals("")) output.writeString(1, albumId);
        if (!openId.equals("")) output.writeString(2, openId);
        if (!photoId.equals("")) output.writeString(3, photoId);
        if (viewTime != 0) output.writeInt32(4, viewTime);
        if (favorite != 0) output.writeInt32(5, favorite);
        if (favoriteTime != 0) output.writeInt32(6, favoriteTime);
        super.writeTo(output);
    }

    @Override
    public ViewHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18 and 26 are length-delimited fields 1 to 3, and tags 32, 40 and 48 are
            // varint fields 4 to 6, each formed as (field << 3) | wire type.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    albumId = input.readString();
                    break;
                case 18:
                    openId = input.readString();
                    break;
                case 26:
                    photoId = input.readString();
                    break;
                case 32:
                    viewTime = input.readInt32();
                    break;
                case 40:
                    favorite = input.readInt32();
                    break;
                case 48:
                    favoriteTime = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped. parseUnknownField returns false only at an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
