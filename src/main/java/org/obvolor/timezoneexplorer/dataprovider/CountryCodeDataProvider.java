/*
 * Maps country codes to display names read from a semicolon-separated stream and serves them
 * through a lazily built shared instance. setInputData stores the stream and drops any built
 * instance. getInstance then builds one from that stream on its first call, reading the stream to
 * the end and closing it, and returns null while no stream is set. Names are stored as read and
 * are title-cased only when looked up.
 */
package org.obvolor.timezoneexplorer.dataprovider;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class CountryCodeDataProvider {
	
	private static CountryCodeDataProvider countryCodeDataProvider = null;
	
	private static InputStream inputData = null;
	
	private Map<String, String> mapCodeName;
	
	public CountryCodeDataProvider(InputStream countryCodeData){
		
		super();
		this.setMapCodeName(new HashMap<String, String>());
		loadData(countryCodeData);
		
	}

	private Map<String, String> getMapCodeName() {
	
		return this.mapCodeName;
		
	}

	private void setMapCodeName(Map<String, String> mapCodeName) {
	
		this.mapCodeName = mapCodeName;
		
	}
	
	private void loadData(InputStream countryCodeData){
		
		Scanner scanner = new Scanner(countryCodeData);
		
		while(scanner.hasNextLine()){
			
			String[] data = scanner.nextLine().split(";");
			// The second field is the key and the first is the name, so each line needs at least
			// two fields; a repeated code keeps the last line's name.
			this.getMapCodeName().put(data[1], data[0]); 
			
		}
		
		scanner.close();
		
	}
	
	public String getCountryName(String code){
		
		char[] delimitadores = {' ', '(', ')', '[', ']', '{', '}', '.', ','};
		// The code is upper-cased before lookup, so keys stored in any other case are never found;
		// an unknown code returns null.
		String name = getMapCodeName().get(code.toUpperCase(Locale.US));
		if(name != null){
			
			// The name is lower-cased first so that only letters after a delimiter become
			// capitals, e.g. KOREA (REPUBLIC OF) gives Korea (Republic Of).
			name = capitalize(name.toLowerCase(Locale.US), delimitadores);
			
		}
		
		return name;
		
	}
	
	public String[] getSupportedCodes(){
		
		return this.getMapCodeName().keySet().toArray(new String[0]);
		
	}
	
	private String capitalize(String text, char[] delimiters) {

		int delimLen = (delimiters == null ? -1 : delimiters.length);
		// An empty delimiter array leaves the text unchanged; a null one makes isDelimiter fall
		// back to whitespace.
		if (text == null || text.length() == 0 || delimLen == 0) {
	    
			return text;
	    
		}
		int strLen = text.length();
		StringBuffer buffer = new StringBuffer(strLen);
		boolean capitalizeNext = true;
		for (int i = 0; i < strLen; i++) {
	    
			char ch = text.charAt(i);

	    	if (isDelimiter(ch, delimiters)) {
	    
				buffer.append(ch);
				capitalizeNext = true;
	    
			} else if (capitalizeNext) {
	    
				buffer.append(Character.toTitleCase(ch));
				capitalizeNext = false;
	    		
			} else {
	    
				buffer.append(ch);
	    
			}
	    
		}
		
	    return buffer.toString();
	    
	}
	
	private static boolean isDelimiter(char ch, char[] delimiters) {
	    
		if (delimiters != null) {
	    
			for (int i = 0, isize = delimiters.length; i < isize; i++) {
	    
				if (ch == delimiters[i]) {
	    
					return true;
	    			
				}
	    	
			}
	    
			return false;
	    
		}
	
	    return Character.isWhitespace(ch);
	    
	}
	
	public static void setInputData(InputStream inputData) {
	
		CountryCodeDataProvider.inputData = inputData;
		countryCodeDataProvider = null;
		
	}
	
	private static InputStream getInputData(){
		
		return CountryCodeDataProvider.inputData;
		
	}
	
	public static CountryCodeDataProvider getInstance(){
		
		if(CountryCodeDataProvider.countryCodeDataProvider == null && getInputData() != null){
			
			CountryCodeDataProvider.countryCodeDataProvider = new CountryCodeDataProvider(getInputData());
		
		}
		
		return CountryCodeDataProvider.countryCodeDataProvider;
		
	}
	
}
