/*
 * A mutable bean for one link: its relation, prompt and target, kept as a java.net.URI. The two
 * constructors let it start empty or with only the target.
 */
package mellavan.imp.common.ettool.baseresrep;

import java.net.URI;

/**
 * 资源的链接；无参构造与setter供BeanUtils从Item的链接复制
 */
public class Link {

	private String rel;

	private URI href;

	private String prompt;

	public Link() {
	}

	public Link(URI href) {
		this.href = href;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public URI getHref() {
		return href;
	}

	public void setHref(URI href) {
		this.href = href;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

}
