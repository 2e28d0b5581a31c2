/* Stand-in for the host platform's database routes (all routes reach the one embedded H2 database). */
package kd.bos.db;

public class DBRoute {

    public static final DBRoute meta = new DBRoute();
}
