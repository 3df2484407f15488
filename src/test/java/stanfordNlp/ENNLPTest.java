/*
 * Checks that English tokenizing stores lowercased lemmas, minus stopwords, in _segmentation. For
 * this sentence only child and run remain.
 */
package stanfordNlp;

import static org.junit.Assert.assertEquals;

import com.mongodb.BasicDBObject;

import org.junit.Test;

public class ENNLPTest {

	@Test
	public void keepsLowercasedLemmasLessStopwords() throws Exception {
		BasicDBObject obj = new BasicDBObject();
		// "were" is not listed, its lemma "be" is
		ENNLP.token("The children were running.", obj);

		assertEquals("child run", ((String) obj.get("_segmentation")).trim());
	}
}
