/*
 * Stand-in for the Collection+JSON library that ettool was written against (see README, stubs/).
 */
package com.mellavan.common.collectionjson.serialization;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.mellavan.common.collectionjson.model.Collection;

/**
 * Writes and reads {"collection": {...}} through jackson-databind, field by field; floats are read as
 * BigDecimal so that decimals keep their scale.
 */
public class Serializer {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.ALL, Visibility.NONE)
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
			.setSerializationInclusion(Include.NON_NULL)
			.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

	private static class Document {
		private Collection collection;
	}

	public String serialize(Collection collection) {
		Document document = new Document();
		document.collection = collection;
		try {
			return MAPPER.writeValueAsString(document);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T> T deserialize(String text, Class<T> type) throws IOException {
		Document document = MAPPER.readValue(text, Document.class);
		if (document == null || document.collection == null)
			throw new IOException("not a Collection+JSON document");
		return type.cast(document.collection);
	}

}
