// Stands in for the MongoDB server, so that NLPMain can be tried where none runs. It serves
// mongo-java-server's in-memory backend at localhost:PORT, loads each FILE (one JSON document a
// line) into its COLLECTION of DB, and when stopped (Ctrl-C or kill) prints every document of
// those collections, one a line. Run from the project's root:
// java -cp CLASSPATH stubs/MongoStandIn.java PORT DB [COLLECTION FILE]...
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.util.JSON;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

public class MongoStandIn {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		// Documents exist only in memory and vanish when this process stops, unlike a MongoDB
		// server.
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("localhost", port);
		DB database = new MongoClient("localhost", port).getDB(args[1]);
		Set<String> collections = new TreeSet<String>();
		for (int i = 2; i + 1 < args.length; i += 2) {
			collections.add(args[i]);
			for (String line : Files.readAllLines(Paths.get(args[i + 1])))
				if (!line.trim().isEmpty())
					database.getCollection(args[i]).insert((DBObject) JSON.parse(line));
		}
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			for (String collection : collections)
				for (DBObject obj : database.getCollection(collection).find())
					System.out.println(collection + " " + obj);
			server.shutdownNow();
		}));
		System.out.println("MongoDB stand-in at localhost:" + port + ", database " + args[1]);
		Thread.currentThread().join();
	}
}
