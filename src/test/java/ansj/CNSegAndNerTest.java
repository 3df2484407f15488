/*
 * Checks Chinese segmentation on one sentence. Kept words go into _segmentation as one
 * space-separated string. Entities go into a _ner sub-object that holds name, place, organization
 * and time sets.
 */
package ansj;

import static org.junit.Assert.assertEquals;

import com.mongodb.BasicDBObject;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class CNSegAndNerTest {

	@Test
	public void keepsContentWordsAndCollectsNamedEntities() throws Exception {
		BasicDBObject obj = new BasicDBObject();
		// 关于 is a preposition, 这个 a pronoun, 已经 a listed stopword, 去 one character long
		CNSegAndNer.segAndNer("关于这个问题，李明已经(在北京大学)见到王芳，一起去了上海。", obj);

		// The string is trimmed before comparing, and the comma, brackets and full stop are
		// expected to be gone.
		assertEquals("问题 李明 北京大学 见到 王芳 上海", ((String) obj.get("_segmentation")).trim());
		BasicDBObject ner = (BasicDBObject) obj.get("_ner");
		assertEquals(new HashSet<String>(Arrays.asList("李明", "王芳")), ner.get("name"));
		assertEquals(new HashSet<String>(Arrays.asList("上海")), ner.get("place"));
		assertEquals(new HashSet<String>(Arrays.asList("北京大学")), ner.get("organization"));
		// The time set must be present even though it is empty.
		assertEquals(new HashSet<String>(), ner.get("time"));
	}
}
