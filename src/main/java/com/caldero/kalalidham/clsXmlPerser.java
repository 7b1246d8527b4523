/*
 * Splits a service reply into a result-summary section and an array of table rows, then reads or
 * replaces fields in them by tag name with plain string searches. The constructor does all the
 * slicing and sets status to "1" on success; on an exception status gets the message and ERRORDATA
 * the stack trace. The input "NoData" skips parsing, leaving status "-1" and both sections null,
 * so the getters must not be used then.
 */
package com.caldero.kalalidham;

import android.util.Log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class clsXmlPerser implements Serializable{
	
	private String xmlName = "Start";
	private String _WsData;
	private String _WsResultSummary;
	private String _TableRowsData;
	public String[] _TableRowArray;
	private  String TableData;
	public String status="-1";
	public String ERRORDATA="";
	
	
	clsXmlPerser(String WsData,String ParentTag1,String ParentTag2,String TableName)
	{

		try
		{
			
			if(!WsData.equals("NoData"))
			{
				// The slicing uses fixed offsets, 21 characters here and then
				// "<ResultSummary>".length()+7 = 22 into WsBody, so it depends on the exact prefix
				// of the reply.
				String WsBody=WsData.substring(21);
				
				
				int start= "<ResultSummary>".length()+7;
				int End=WsBody.indexOf("</ResultSummary>");
				
				_WsResultSummary=WsBody.substring(start,End);
				
				// Takes everything after </ResultSummary>, drops the 11 characters of
				// "<TableRows>" and trims the 12 of "</TableRows>", so the rows must follow the
				// summary directly.
				String TableData=WsBody.substring(WsBody.indexOf( "</ResultSummary>")+("</ResultSummary>").length()).substring("<TableRows>".length());
				_TableRowsData=TableData.substring(0, TableData.length()-"</TableRows>".length());
				
				_TableRowsData=_TableRowsData.replaceAll("</TableRow>","");
				// After closing tags are removed, splitting on <TableRow> leaves an empty first
				// element, e.g. "<TableRow><a>1</a><TableRow><a>2</a>" gives ["", "<a>1</a>",
				// "<a>2</a>"], so row data starts at index 1.
				_TableRowArray=_TableRowsData.split("<TableRow>");
				for(int i=0;i<_TableRowArray.length;i++){
					Log.e("Data at " + i,_TableRowArray[i]);
				}
				status="1";
			}
		}
		catch(Exception e)
		{
			status="ajay : "+ e.getLocalizedMessage();
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			ERRORDATA=errors.toString();
		}
		
	}
	
	public  String getWsResultSummary()
	{ 
			return _WsResultSummary;
	}
	public String getTableRowsData()
	{ 
		return _TableRowsData;
	}
	
	public String getSummaryData(String ParentField)
	{ 
		String StartTag="<"+ ParentField +">";
		String EndTag="</"+ ParentField +">";
		// A missing tag makes indexOf return -1 and substring throw
		// StringIndexOutOfBoundsException.
		int start=_WsResultSummary.indexOf(StartTag)+StartTag.length();
		int End=_WsResultSummary.indexOf(EndTag);
		return _WsResultSummary.substring(start,End);
	}

	public String getTableRowValue(int rowNumber,String ParentField)
	{
		String StartTag="<"+ ParentField +">";
		String EndTag="</"+ ParentField +">";
		int start=_TableRowArray[rowNumber].indexOf(StartTag)+StartTag.length();
		int End=_TableRowArray[rowNumber].indexOf(EndTag);
		return _TableRowArray[rowNumber].substring(start,End);
	}
	
	public void setFieldValue(int rowNumber,String ParentField,String FieldValue)
	{
		String StartTag="<"+ ParentField +">";
		String EndTag="</"+ ParentField +">";
		int start=_TableRowArray[rowNumber].indexOf(StartTag)+StartTag.length();
		int End=_TableRowArray[rowNumber].indexOf(EndTag);

		// Replaces the whole row text with a single element, e.g. field Name with value X leaves
		// the row as "<Name>X</Name>".
		_TableRowArray[rowNumber]="<"+ ParentField +">" + FieldValue + "</"+ ParentField +">";

	}
	
	
	public void setTableRow(int rowNumber,String RowData)
	{
		_TableRowArray[rowNumber]=RowData;
		Log.e("TableRow :"+rowNumber , _TableRowArray[rowNumber]);
		
	}
	
	/**
	 * Joins FieldName from each ParentField block with commas, e.g.
	 * "<r><n>a</n></r><r><n>b</n></r>" with r and n gives "a,b"; text before the first block is
	 * skipped, and with no block retStr stays empty so substring(1) throws.
	 */
	public String getArrayData(String xmlStr,String ParentField,String FieldName){
        String[] blocks= xmlStr.split("<" + ParentField + ">");
        String retStr ="";
        for(int i=1;i<= blocks.length-1;i++){

        		int startIndex= blocks[i].indexOf("<" + FieldName + ">");
        		int endIndex= blocks[i].indexOf("</" + FieldName + ">");
        		
        		// The +2 skips the '<' and '>' around FieldName.
        		String f= blocks[i].substring(startIndex+FieldName.length()+2,endIndex);
        		retStr = retStr + "," + f;
        }
        
        return retStr.substring(1);
	}	
}
