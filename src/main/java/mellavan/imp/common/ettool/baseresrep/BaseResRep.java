/*
 * Abstract Jackson-serialized base for resource beans, holding links as a Link list or as one href
 * string; ConvertUtil.getAllField stops its walk at this class, so it leaves these fields out.
 */
package mellavan.imp.common.ettool.baseresrep;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

@JsonSerialize
public abstract class BaseResRep {

	// 存在多个链接时使用
	protected List<Link> linkObjs;

	// 仅一个链接时使用
	protected String href;

	public List<Link> getLinkObjs() {
		return this.linkObjs;
	}

	public void setLinkObjs(List<Link> links) {
		this.linkObjs = links;
	}

	/**
	 * A malformed string makes URI.create throw before the field is replaced.
	 */
	public void setLinks(List<String> links) {
		List<Link> linkList = new ArrayList<Link>();
		for (String href : links) {
			linkList.add(new Link(URI.create(href)));
		}
		this.linkObjs = linkList;
	}

	/**
	 * @return the href
	 */
	public String getHref() {
		return href;
	}

	/**
	 * @param href
	 *            the href to set
	 */
	public void setHref(String href) {
		this.href = href;
	}

}
