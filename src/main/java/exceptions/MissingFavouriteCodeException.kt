package exceptions

/** Thrown when a favourites call needs the user's favourite code and none is stored; [code] tells the caller. */
class MissingFavouriteCodeException(val code: Int) : IllegalStateException("Missing favourite code ($code)")
