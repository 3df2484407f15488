/*
 * Walks every document in a MongoDB collection, sends the named text field to the Chinese or
 * English processor chosen by the sixth argument, and saves each changed document back. The
 * arguments are host, port, database, collection, text field and type.
 */
package main;

import ansj.CNSegAndNer;

import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.Mongo;
import com.mongodb.QueryBuilder;

import java.io.IOException;

import stanfordNlp.ENNLP;

public class NLPMain {
	public static void main(String[] args) throws NumberFormatException, IOException {
		String dbHost = args[0];
		String dbPort = args[1];
		String dbName = args[2];
		String collectionName = args[3];
		
		String mainTextField = args[4];
		String type = args[5];
		
		// A non-numeric port throws NumberFormatException here.
		Mongo mongo = new Mongo(dbHost, Integer.parseInt(dbPort));
		DB database = mongo.getDB(dbName);
		DBCollection collection = database.getCollection(collectionName);
		// The empty query matches every document.
		DBCursor cursor = collection.find(new QueryBuilder().get()); // document list
		
		while(cursor.hasNext()){
			DBObject obj = cursor.next();
			// A non-string field throws ClassCastException; a document missing the field is skipped.
			String text = (String)obj.get(mainTextField);
			if (text == null)
				continue;
			
			process(text,obj,type);
			// This saves the whole document, so the fields added by process are kept; with an
			// unknown type it is saved unchanged.
			collection.save(obj);
		}
		
		System.out.println("Finish");
	}

	/**
	 * The type match is exact and case-sensitive.
	 */
	private static void process(String text, DBObject obj, String type) throws IOException {
		if (type.equals("chinese"))
			CNSegAndNer.segAndNer(text, obj);
		if (type.equals("english"))
			ENNLP.token(text, obj);	
	}
}
