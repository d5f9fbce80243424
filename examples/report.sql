-- Database, user, table and procedure used by the example reports and the tests.
CREATE DATABASE IF NOT EXISTS branetor;
CREATE USER IF NOT EXISTS 'branetor'@'localhost' IDENTIFIED BY 'branetor';
GRANT ALL PRIVILEGES ON branetor.* TO 'branetor'@'localhost';
USE branetor;
DROP TABLE IF EXISTS staff;
CREATE TABLE staff (dept VARCHAR(10), team INT, name VARCHAR(20), hours INT, pay DOUBLE);
INSERT INTO staff VALUES
 ('Parts', 1, 'Ann', 40, 1000.50),
 ('Parts', 1, 'Bob', 35, 875.25),
 ('Parts', 2, 'Cid', 20, 500.00),
 ('Sales', 1, 'Dee', 30, 900.00),
 ('Sales', 1, 'Eve', 10, 300.00);
DROP PROCEDURE IF EXISTS staff_in_dept;
DELIMITER //
CREATE PROCEDURE staff_in_dept(IN p_dept VARCHAR(10), OUT p_count INT)
BEGIN
  SELECT COUNT(*) INTO p_count FROM staff WHERE dept = p_dept;
  SELECT name, hours FROM staff WHERE dept = p_dept ORDER BY name;
END //
DELIMITER ;
