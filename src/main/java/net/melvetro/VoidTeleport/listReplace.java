/*
 * Fills placeholders in message lines and returns a new list, leaving the input list unchanged.
 */
package net.melvetro.VoidTeleport;

import java.util.ArrayList;
import java.util.List;

public class listReplace {

	// replacement has the form key:value#key:value...
	public static List<String> exec(List<String> list, String replacement) {
		
		System.out.println(list.size());
		List<String> repl = new ArrayList<String>();
		
		for (String listPart : list) {
			
			String newStr = listPart;
			
			for (String replPart : replacement.split("#")) {
				
				// e.g. "{CMD}:vt" turns "/{CMD} add" into "/vt add"; a value containing a colon
				// keeps only its part before that colon.
				newStr = newStr.replace(replPart.split(":")[0], replPart.split(":")[1]);
				
			}
			
			repl.add(newStr);
			
		}
		
		return repl;
		
	}
	
}
