/*
 * Carries a request header and a list of BatchItemResult entries as protobuf fields 1 and 2.
 * Sizing and writing emit one tag-2 message per non-null item and must test the same conditions.
 * mergeFrom reuses an existing header and appends parsed items after any already held, so parsing
 * into one instance again grows the list unless clear() runs first.
 */
package com.dalrifen.babyshow.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Request of the DeletePhotoComment call. */
public final class DeletePhotoCommentRequest extends MessageNano {
    public RequestHeader header;
    public BatchItemResult[] items;

    public DeletePhotoCommentRequest() {
        clear();
    }

    public DeletePhotoCommentRequest clear() {
        header = null;
        // A shared zero-length array keeps the field non-null without allocating.
        items = BatchItemResult.EMPTY_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int len = super.computeSerializedSize();
        if (header != null) len += CodedOutputByteBufferNano.computeMessageSize(1, header);
        // Each item adds its tag, a length prefix and its own size. A null array or a null item
        // adds nothing.
        if (items != null) for (MessageNano e : items) if (e != null) len += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return len;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) output.writeMessage(1, header);
        if (items != null) for (BatchItemResult e : items) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    public DeletePhotoCommentRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (header == null) header = new RequestHeader();
                    input.readMessage(header);
                    break;
                case 18: {
                    // n is the number of consecutive tag-18 entries from here on, so the array
                    // grows once per run rather than once per item.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    BatchItemResult[] a = new BatchItemResult[i + n];
                    if (i != 0) System.arraycopy(items, 0, a, 0, i);
                    for (; i < a.length; i++) {
                        a[i] = new BatchItemResult();
                        input.readMessage(a[i]);
                        // Consumes the tag of the next item. It is skipped for the last item,
                        // whose following tag the outer loop reads.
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
