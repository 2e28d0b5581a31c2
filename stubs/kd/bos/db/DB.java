/* Stand-in for the host platform's raw SQL access: real SQL on an embedded in-memory H2 database that holds
 * the host's own tables the code names (created here). update() is how tests and the example enter rows. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

public class DB {

    private static final String URL = "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1";
    private static volatile boolean created;

    private static Connection connect() throws SQLException {
        Connection connection = DriverManager.getConnection(URL, "sa", "");
        // Only the table t_bas_industry_version is created, once per JVM on the first connection,
        // whereas the host's database already holds its tables.
        if (!created) {
            synchronized (DB.class) {
                if (!created) {
                    try (Statement st = connection.createStatement()) {
                        st.execute("create table if not exists t_bas_industry_version (fid varchar(36) primary key, "
                                + "fproductnumber varchar(100), fversion varchar(50), fupgradetime timestamp)");
                    }
                    created = true;
                }
            }
        }
        return connection;
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    /**
     * algoKey and route are ignored here: every query runs on the one embedded H2 database,
     * whereas the host runs it on the database the route names.
     */
    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
        return query(route, sql, null, rs -> {
            List<Row> rows = new ArrayList<>();
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    values.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
                }
                rows.add(new Row(values));
            }
            return new DataSet(rows);
        });
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = connect(); PreparedStatement ps = prepare(connection, sql, params);
             ResultSet rs = ps.executeQuery()) {
            return handler.handle(rs);
        } catch (Exception e) {
            throw new IllegalStateException("SQL failed: " + sql, e);
        }
    }

    public static int update(DBRoute route, String sql, Object[] params) {
        try (Connection connection = connect(); PreparedStatement ps = prepare(connection, sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("SQL failed: " + sql, e);
        }
    }
}
