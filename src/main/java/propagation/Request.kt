package propagation

/** A fresh propagation context, handed to the scope in place of the one it had. */
class Request
