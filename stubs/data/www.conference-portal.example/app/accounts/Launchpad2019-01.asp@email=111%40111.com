{
 "accountID": "1003",
 "accountEventID": "8136",
 "accountClientID": "56",
 "accountAccessLevel": "Standard",
 "accountKey": "k1003",
 "accountEmail": "111@111.com",
 "accountFirstName": "111",
 "accountLastName": "111"
}
