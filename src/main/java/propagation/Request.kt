package propagation

/** A propagation context, handed to the scope in place of the one it had. */
class Request
