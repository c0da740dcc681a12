/*
 * A TableColumn with a header property whose setter also sets the header value the column
 * displays.
 */
package jbc.ide;

import javax.swing.table.TableColumn;

public class IdeBeanJTableColumnComponent extends TableColumn
{
    String header = "Column";
    String defaultHeader = "Column";

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String v)
    {
        header = v;
        setHeaderValue(header);
    }
}
