// Stand-in for androidx.fragment's Fragment; this app adds none.
package a0;

public class q_2 {
}
