/*
 * Forwards JDBC object-creation and client-info calls to connections held by BaseConnection. Most
 * create methods call transactionBegun() and then delegate to whatever current() returns.
 * Client-info settings are pushed to each entry of the connections map.
 */
package app.db.replication;

import com.mysql.jdbc.ConnectionProperties;
import com.mysql.jdbc.JDBC4MySQLConnection;
import com.mysql.jdbc.ReplicationConnection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.util.Properties;

public class ReplicatedConnection extends BaseConnection implements JDBC4MySQLConnection, ConnectionProperties {

    @Override
    public Array createArrayOf(String s, Object[] objects) throws SQLException {
        // Delegates straight to current() and does not call transactionBegun(), unlike the other
        // create methods here.
        return current().createArrayOf(s, objects);
    }

    @Override
    public Blob createBlob() {
        // This override declares no checked exceptions, so any SQLException is rethrown wrapped in
        // an unchecked RuntimeException.
        try {
            // transactionBegun() runs first, and only then does current() supply the connection
            // that creates the Blob.
            transactionBegun();
            return current().createBlob();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Clob createClob() {
        try {
            transactionBegun();
            return current().createClob();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NClob createNClob() {
        try {
            transactionBegun();
            return current().createNClob();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        // Unlike createBlob, this keeps SQLException in its signature and lets it propagate
        // unwrapped.
        transactionBegun();
        return current().createSQLXML();
    }

    @Override
    public Struct createStruct(String s, Object[] objects) throws SQLException {
        transactionBegun();
        return current().createStruct(s, objects);
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        // Applies the same properties to every ReplicationConnection in connections; if one
        // throws, the remaining ones are not updated.
        for(ReplicationConnection c : connections.values())
            c.setClientInfo(properties);
    }

    @Override
    public void setClientInfo(String s, String s2) throws SQLClientInfoException {
        for(ReplicationConnection c : connections.values())
            c.setClientInfo(s, s2);
    }

    protected ReplicatedConnection() {
        // Passes null to the BaseConnection constructor; being protected, it is reachable only
        // from subclasses or this package.
        super(null);
    }
}
