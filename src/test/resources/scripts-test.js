// Runs after the generated scripts: a fake element per check; throws on the first wrong result.
var alerts = [];
var window = { Event: true, name: '' };
function alert(m) { alerts.push(m); }
function confirm(m) { return true; }
function el(value, reqd) { return { value: value, reqd: !!reqd, type: 'text', label: { className: 'label' }, field: { className: 'field', style: {} } }; }
function bad(fn, value) { var e = el(value); fn(e); return e.field.className == 'fielderror'; }
function check(name, ok) { if (!ok) throw new Error(name); }
var now = new Date(), y = now.getFullYear();
var families = [
  [CPUTValidateZipJS, '12345', '12a45'],
  [CPUTValidateUSPhoneJS, '(212) 555-1234', '555-12'],
  [CPUTValidateSSNJS, '123-45-6789', '123-456'],
  [CPUTValidateEmailJS, 'ann@example.com', 'ann@'],
  [CPUTValidateEmailJS, 'ann@example.info', 'ann@example.c'],
  [CPUTValidateStateJS, 'NY', 'QQ'],
  [CPUTValidateNumericJS, '1234', '12x'],
  [CPUTValidateCurrencyJS, '$1,234.50', '$12.5'],
  [CPUTValidateNameJS, 'Ann Lee', '_Ann'],
  [CPUTValidateLocationCodeJS, 'AB12CD', 'AB1'],
  [CPUTValidateDateJS, '3/31/2024', '2/30/2024'],
  [CPUTValidateDOBJS, '3/31/1980', '3/32/1980'],
  [CPUTValidateExpDateJS, '3/31/' + (y + 1), '3/31/' + (y - 1)],
  [CPUTValidateExpireDateJS, '3/31/' + (y + 1), '3/31/' + (y - 1)],
  [CPUTValidateExpireDateJS, (now.getMonth() + 1) + '/' + now.getDate() + '/' + y, '2/29/' + (y + 1 + (3 - (y + 1) % 4))],
  [CPUTValidateTimeJS, '10:30', '25:30'],
  [CPUTValidateTimeAMPMJS, '10:30pm', '13:30PM']
];
for (var i = 0; i < families.length; i++) {
  check(families[i][0].name + ' accepts ' + families[i][1], !bad(families[i][0], families[i][1]));
  check(families[i][0].name + ' rejects ' + families[i][2], bad(families[i][0], families[i][2]));
}
var upper = el('ab-1');
upper.field.style.textTransform = 'uppercase';
CPUTValidateSalesTaxIDJS(upper);
check('CPUTValidateSalesTaxIDJS uppercases ' + upper.value, upper.value == 'AB-1' && upper.field.className == 'field');
var blank = el('');
CPUTValidateExpireDateJS(blank);
check('CPUTValidateExpireDateJS leaves an optional blank', blank.field.className == 'field');
// the number formatter, with a key typed after '123456'
var fld = { value: '123456', maxLength: 20 };
decimalFormat(fld, ',', '.', { which: '7'.charCodeAt(0) }, 2);
check('decimalFormat ' + fld.value, fld.value == '12,345.67');
decimalFormat(fld, ',', '.', { which: 'x'.charCodeAt(0) }, 2);
check('decimalFormat refuses x ' + fld.value, fld.value == '12,345.67');
fld = { value: '2125551234', maxLength: 20 };
CPUTFmtMaskJS(fld, { which: '4'.charCodeAt(0) }, '(###) ###-####');
check('CPUTFmtMaskJS ' + fld.value, fld.value == '(212) 555-1234');
fld = { value: '2125551234', maxLength: -1 };
CPUTFmtMaskJS(fld, { which: '4'.charCodeAt(0) }, '(###) ###-####');
check('CPUTFmtMaskJS without maxlength ' + fld.value, fld.value == '(212) 555-1234');
// submit with an empty required field
function form(elements) {
  var f = { elements: elements, length: elements.length, submitted: false, submit: function() { this.submitted = true; } };
  for (var k = 0; k < elements.length; k++) f[elements[k].name] = elements[k];
  return f;
}
var req = el('', true); req.name = 'customer';
var f = form([req]);
check('CPUTFormSubmitJS with an empty required field', CPUTFormSubmitJS(false, false, f, true) == false && req.field.className == 'fielderror');
// confirmed submit: the message parameter leaves the action, the other parameters stay
var f2 = form([el('x')]); f2.action = '/servlet/Order?__MESSAGE__=Send order&id=7';
CPUTFormSubmitJS(true, false, f2, true);
check('CPUTFormSubmitJS action ' + f2.action, f2.action == '/servlet/Order?id=7');
// toggle: copies a:c where a is element 0, after copying x:y
var a = el('A'), x = el('X'), y2 = el(''), c = el(''), box = { name: 'box', checked: true };
a.name = 'a'; x.name = 'x'; y2.name = 'y'; c.name = 'c';
CPUTToggleCheckBoxJS('x:y:a:c', form([a, x, y2, c, box]), true, 'box');
check('CPUTToggleCheckBoxJS ' + y2.value + c.value, y2.value == 'X' && c.value == 'A');
// list boxes keep each text with its value
function Option() {}
function listBox(opts) { return { options: opts.map(function(o) { return { text: o[0], value: o[1], selected: !!o[2] }; }) }; }
var lb = listBox([['Cherry', 'a'], ['Apple', 'c'], ['Banana', 'b', true]]);
CPUTListDeleteJS(lb);
check('CPUTListDeleteJS', lb[0].text == 'Apple' && lb[0].value == 'c' && lb[1].text == 'Cherry' && lb[1].value == 'a' && !lb[2]);
var left = listBox([['Pear', 'a', true], ['Fig', 'y']]), right = listBox([['Kiwi', 'z']]);
CPUTOptionTransferJS(left, right);
check('CPUTOptionTransferJS', left[0].value == 'y' && right[0].text == 'Kiwi' && right[0].value == 'z' && right[1].text == 'Pear' && right[1].value == 'a');
// a row's hidden field and the targets an option disables, found by id
var page = { hid12: {}, notes: { disabled: false } };
var document = { all: function(id) { return page[id] || null; } };
CPUTSetHiddenFieldValueForRowJS({ name: 'qty12', value: '5' }, 'hid');
check('CPUTSetHiddenFieldValueForRowJS', page.hid12.innerText == '5');
CPUTOptionDisabledJS({ selectedIndex: 0, options: [{ value: 'a' }] }, [['x', 'gone'], ['y', 'notes']], 1);
check('CPUTOptionDisabledJS', page.notes.disabled === true);
// an order date inside the window from 1/20/2030 to 2/19/2030
function v(x) { return { value: x }; }
document.placeorder = { hStartDay: v('20'), hStartMonth: v('1'), hStartYear: v('2030'), hDay: v('19'), hMonth: v('2'), hYear: v('2030') };
check('CPUTValidateOrderDateJS accepts 2/10/2030', !bad(CPUTValidateOrderDateJS, '2/10/2030'));
check('CPUTValidateOrderDateJS rejects 3/5/2030', bad(CPUTValidateOrderDateJS, '3/5/2030'));
console.log('ok');
