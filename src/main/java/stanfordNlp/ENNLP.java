package stanfordNlp;

import com.mongodb.DBObject;

import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;
import edu.stanford.nlp.util.CoreMap;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

/**
 * Lemmatizes English text with Stanford CoreNLP and writes kept lemmas, space-separated, into
 * "_segmentation".
 */
public class ENNLP {

	private static StanfordCoreNLP pipeline;
	private static HashSet<String> stopwords = new HashSet<String>();

	public static void token(String text, DBObject obj) throws IOException {
		
		// Stopwords load once, on first call; an empty file means a reload on every call.
		if (stopwords.size()==0)
			loadStopwords();
		
        // creates a StanfordCoreNLP object, with tokenization, sentence splitting, POS tagging and lemmatization
        if (pipeline == null) {
            // The pipeline is built lazily once and reused, since loading the models is slow.
            Properties props = new Properties();
            props.put("annotators", "tokenize, ssplit, pos, lemma");
            pipeline = new StanfordCoreNLP(props);
        }
        
        // do some pre-processing
        text = preprocessText(text);
        
		StringBuffer processedText = new StringBuffer();
        
        // create an empty Annotation with just the given text
        Annotation document = new Annotation(text);

        // run all Annotators on this text
        pipeline.annotate(document);
        // these are all the sentences in this document
        // a CoreMap is essentially a Map that uses class objects as keys and has values
        // with custom types
        List<CoreMap> sentences = document.get(CoreAnnotations.SentencesAnnotation.class);

        for(CoreMap sentence: sentences) {
            // traversing the words in the current sentence
            // a CoreLabel is a CoreMap with additional token-specific methods
        	
            for (CoreLabel token: sentence.get(CoreAnnotations.TokensAnnotation.class)) {
                // this is the lemma of the token
            	String lema = token.get(CoreAnnotations.LemmaAnnotation.class);
            	// Stopword matching runs against the lemma, so listed words must be in lemma form.
            	if (lema.length() < 2 || stopwords.contains(lema))
            		continue;
            	
            	processedText.append(lema+" ");
            }
        }
        
		obj.put("_segmentation", processedText.toString());
	}

	private static void loadStopwords() throws IOException {
		try (BufferedReader br = new BufferedReader(new FileReader("dictionary/en_stopwords.txt"))) {
			String tmpStr = "";
			while ((tmpStr = br.readLine()) != null) {
				stopwords.add(tmpStr);
			}
		}
	}
	
	private static String preprocessText(String text) {
		String[] marks = {"#", "\\$", "'", "''", "``", "“", "”",
				"\\(", "\\)", "\\[", "\\]", "\\.", "\\/", ":", ",", "`", " "};
		
		for (String mark : marks)
			text = text.replaceAll(mark, "  ");
		// Lowercasing happens before tagging, so capitalization cannot guide the tagger or
		// lemmatizer.
		text = text.toLowerCase();
		
		return text;
	}
}
