/*
 * Nano protocol-buffer message grouping one AlbumInfo with repeated MemberInfo and PhotoInfo
 * messages under fields 1, 2 and 3. It is the element type of the album list in
 * AlbumAllInfoResponse, whose parser creates one AlbumDetail per entry and calls this mergeFrom on
 * it. Both lists are written in array order with null entries skipped, and parsing appends each
 * run of entries to whatever is already held.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An album with its members and photos. */
public final class AlbumDetail extends MessageNano {
    /**
     * A shared zero-length array that AlbumAllInfoResponse.clear assigns, so cleared arrays need
     * no new allocation.
     */
    public static final AlbumDetail[] EMPTY_ARRAY = new AlbumDetail[0];

    public AlbumInfo info;
    public MemberInfo[] members;
    public PhotoInfo[] photos;

    public AlbumDetail() {
        clear();
    }

    public AlbumDetail clear() {
        info = null;
        // Members and photos start as shared empty arrays rather than null, so the loops below see
        // zero entries.
        members = MemberInfo.EMPTY_ARRAY;
        photos = PhotoInfo.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        // info is nested as a length-delimited message: its own size plus a length prefix and a
        // tag.
        if (info != null) len += CodedOutputByteBufferNano.computeMessageSize(1, info);
        if (members != null) for (MessageNano e : members) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        if (photos != null) for (MessageNano e : photos) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(3, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (info != null) output.writeMessage(1, info);
        if (members != null) for (MemberInfo e : members) if (e != null) output.writeMessage(2, e);
        if (photos != null) for (PhotoInfo e : photos) if (e != null) output.writeMessage(3, e);
        super.writeTo(output);
    }

    @Override
    public AlbumDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field 1 merges into the same AlbumInfo rather than replacing it.
                    if (info == null) info = new AlbumInfo();
                    input.readMessage(info);
                    break;
                case 18: {
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = members == null ? 0 : members.length;
                    MemberInfo[] a = new MemberInfo[i + n];
                    if (i != 0) System.arraycopy(members, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new MemberInfo();
                        input.readMessage(a[i]);
                        if (i < a.length - 1) input.readTag();
                    }
                    members = a;
                    break;
                }
                case 26: {
                    // Photos arriving in two separate runs end up as one array in input order; for
                    // example, 3 photos, then a member entry, then 2 photos give 5 photos.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = photos == null ? 0 : photos.length;
                    PhotoInfo[] a = new PhotoInfo[i + n];
                    if (i != 0) System.arraycopy(photos, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new PhotoInfo();
                        input.readMessage(a[i]);
                        // The outer loop already read the first tag, so only the tags between
                        // entries are read here.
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
