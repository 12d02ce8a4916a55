{"error": "The user name or password is not correct."}
