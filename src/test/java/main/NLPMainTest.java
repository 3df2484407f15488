/*
 * Runs NLPMain end to end against an in-memory MongoDB server. Each test inserts documents into
 * nlp.docs and calls main with host, port, database, collection, text field and language. It then
 * checks that every document with text gained the expected fields. A new server and client are set
 * up before each test and closed after it, so no documents carry over between tests.
 */
package main;

import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NLPMainTest {

	private MongoServer server;
	private MongoClient client;
	private String port;

	@Before
	public void startServer() throws Exception {
		server = new MongoServer(new MemoryBackend());
		// The port comes from the bound address rather than being fixed. It is passed to main as a
		// string.
		InetSocketAddress address = server.bind();
		port = String.valueOf(address.getPort());
		client = new MongoClient(address.getHostString(), address.getPort());
	}

	@After
	public void stopServer() {
		client.close();
		server.shutdownNow();
	}

	@Test
	public void chineseRunSavesSegmentationAndNer() throws Exception {
		assertEveryDocumentGets("chinese", new String[] {"_segmentation", "_ner"},
				"李明在北京大学工作。", "王芳去了上海。");
	}

	@Test
	public void englishRunSavesSegmentation() throws Exception {
		assertEveryDocumentGets("english", new String[] {"_segmentation"},
				"The children were running.", "She writes books.");
	}

	@Test
	public void documentWithoutTextFieldIsSkipped() throws Exception {
		client.getDB("nlp").getCollection("docs").insert(new BasicDBObject("title", "no text"));
		assertEveryDocumentGets("chinese", new String[] {"_segmentation"}, "王芳去了上海。");
	}

	private void assertEveryDocumentGets(String type, String[] fields, String... texts) throws Exception {
		DBCollection collection = client.getDB("nlp").getCollection("docs");
		for (String text : texts)
			collection.insert(new BasicDBObject("text", text));

		// Argument order is host, port, database, collection, name of the text field, then
		// language.
		NLPMain.main(new String[] {"localhost", port, "nlp", "docs", "text", type});

		// NLPMain saves unacknowledged, so the fields may arrive a little later
		long deadline = System.currentTimeMillis() + 10000;
		// Waits until as many documents carry _segmentation as texts were inserted, for at most
		// ten seconds. The assertions run either way, so a timeout shows up as a missing field.
		while (collection.count(new BasicDBObject("_segmentation", new BasicDBObject("$exists", true))) < texts.length
				&& System.currentTimeMillis() < deadline)
			Thread.sleep(50);
		// Only documents that have text are checked. The extra document in
		// documentWithoutTextFieldIsSkipped therefore need not gain any fields.
		for (DBObject obj : collection.find(new BasicDBObject("text", new BasicDBObject("$exists", true))))
			for (String field : fields)
				assertTrue(obj + " lacks " + field, obj.containsField(field));
	}
}
