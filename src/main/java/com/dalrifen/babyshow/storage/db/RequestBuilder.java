/*
 * Declares a chainable query: each configuration method returns a RequestBuilder so calls can be
 * strung together alongside execute and getResult.
 */
package com.dalrifen.babyshow.storage.db;

import java.util.List;

public interface RequestBuilder {

    RequestBuilder execute();
    List getResult();

    RequestBuilder withRange(int offset, int limit);
    RequestBuilder withFilter(String value);
    RequestBuilder withCondition(String key, String operator, Object value);
    RequestBuilder withItems(List items);
    RequestBuilder withRemoteOnly(boolean yesOrNo);

    RequestBuilder reverse();
    RequestBuilder orderBy(String sortField);
    RequestBuilder sortBy(String sortFieldName);
    RequestBuilder groupBy(String groupField);
}
