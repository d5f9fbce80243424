var m = new com.branetor.misc.CPMJavaMailAPI();
m.setSmtpHost("localhost"); m.setFromAddress("me@localhost"); m.setToAddress("you@localhost");
m.setSubject("Hello"); m.setMessageBody("First line"); m.setFileName("examples/bench.log");
System.out.println(m.send());
var s = new com.branetor.ui.util.CPUTForm(com.branetor.ui.util.CPUTFormHelper.getDocument(null, "examples/screen.xml"), new java.util.Locale("EN", "US", "S"), 0);
s.setErrorList(new java.util.ArrayList<Object>(java.util.List.of(new com.branetor.ui.util.CPUTError("ERROR", "7", "Order total is missing."))));
s.emailErrors(null, null, null, "Screen order:", null);

/exit
