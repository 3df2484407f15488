/*
 * Segments Chinese text with the ansj ToAnalysis parser, keeps content words, and writes them into
 * a MongoDB document as a space-joined string plus a map of entity-word sets. segAndNer fills the
 * shared static stopword set on first use, pads punctuation out of the text with preprocessText,
 * then filters each term by length, part-of-speech prefix and stopword membership.
 */
package ansj;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.ansj.domain.Term;
import org.ansj.splitWord.analysis.ToAnalysis;

public class CNSegAndNer {

	private static HashSet<String> stopwords = new HashSet<String>();
	
	public static void segAndNer(String text, DBObject obj) throws IOException{
		// The file is read only while the set is empty, so an empty stopword file is re-read on
		// every call.
		if (stopwords.size()==0)
			loadStopwords();
		
		// do some preprocessing
		text = preprocessText(text);
		
		List<Term> termList=ToAnalysis.parse(text).getTerms();
		
		// return result
		StringBuilder sb = new StringBuilder();
		HashMap<String,HashSet<String>> nerMap = new HashMap<String,HashSet<String>>();
		nerMap.put("time", new HashSet<String>());
		nerMap.put("place", new HashSet<String>());
		nerMap.put("organization", new HashSet<String>());
		nerMap.put("name", new HashSet<String>());
		for (Term term : termList) {
			String word = term.getName();
			word=word.trim();
			
			// This drops single-character terms and the whitespace left by the padding in
			// preprocessText.
			if (word.length() < 2)
				continue;

			String pos = term.getNatureStr().toLowerCase();
			// Only tags starting with n, t, v, a or d pass; for example, "nr" passes and also
			// reaches the name set below, while "p" is skipped.
			if (!(pos.startsWith("n") || pos.startsWith("t") || pos.startsWith("v") || pos.startsWith("a") || pos.startsWith("d")) || stopwords.contains(word))
				continue;
			
			sb.append(word+" ");
			// Entity words have already passed the filter above, so each one also appears in the
			// segmentation string.
			if (pos.startsWith("nr")){
				nerMap.get("name").add(word);
			}
			if (pos.startsWith("ns")){
				nerMap.get("place").add(word);
			}
			if (pos.startsWith("nt")){
				nerMap.get("organization").add(word);
			}
		}
		
		obj.put("_segmentation", sb.toString());
		// obj is changed in place; the caller must save it.
		obj.put("_ner", new BasicDBObject(nerMap));
	}
	
	private static void loadStopwords() throws IOException {
		try (BufferedReader br = new BufferedReader(new FileReader("dictionary/cn_stopwords.txt"))) {
			String tmpStr = "";
			while ((tmpStr = br.readLine()) != null) {
				stopwords.add(tmpStr);
			}
		}
	}
	
	private static String preprocessText(String text) {
		// The marks are regular expressions, so metacharacters are escaped; each match becomes two
		// spaces.
		String[] marks = {"#", "\\$", "'", "''", "``", "“", "”",
				"\\(", "\\)", "\\[", "\\]", "\\.", "\\/", ":", ",", "`", " "};
		
		for (String mark : marks)
			text = text.replaceAll(mark, "  ");

		return text;
	}

}
